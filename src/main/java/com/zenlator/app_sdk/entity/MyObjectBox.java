/*
 * Describes the database schema to the ObjectBox library. getModel encodes three entities
 * (DbHistory, DbRawHistory, User) and their properties into model bytes. builder hands those bytes
 * to a BoxStoreBuilder and registers the matching entity info objects. Each entity and property
 * pairs a small id with a long uid, and these pairs must stay consistent with the entity info
 * classes; for example, User_ uses entity id 4 and property ids 1 to 3, matching the User block
 * here.
 */
package com.zenlator.app_sdk.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.model.ModelBuilder;
public class MyObjectBox {
    
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(DbHistory_.__INSTANCE);
        builder.entity(DbRawHistory_.__INSTANCE);
        builder.entity(User_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity, index and relation pairs record the highest ones in use: entity 4 with
        // the User uid, and zero for indexes and relations, since none are declared.
        modelBuilder.lastEntityId(4, 4173184854646679744L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        // DbHistory
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DbHistory");
        // lastPropertyId repeats the id and uid of the property "value" below, the highest
        // property id in this entity.
        entityBuilder.id(2, 5124918560345326020L)
                .lastPropertyId(8, 8999804082260969952L);
        entityBuilder.flags(1);
        // The id property alone adds flag 1 to the 4 that every numeric property carries; string
        // properties pass no flags.
        entityBuilder.property("id", 6)
                .id(1, 2875875085062048988L)
                .flags(1 | 4);
        entityBuilder.property("rf_address", 9)
                .id(2, 2082699751814049186L);
        entityBuilder.property("date_time", 6)
                .id(3, 749856464873197889L)
                .flags(4);
        entityBuilder.property("event_index", 5)
                .id(4, 4322585846736192349L)
                .flags(4);
        entityBuilder.property("event_type", 5)
                .id(5, 6391221323989810853L)
                .flags(4);
        entityBuilder.property("supplement_value", 5)
                .id(6, 4326182457216199187L)
                .flags(4);
        entityBuilder.property("sensorIndex", 5)
                .id(7, 2547889360420920579L)
                .flags(4);
        entityBuilder.property("value", 5)
                .id(8, 8999804082260969952L)
                .flags(4);
        entityBuilder.entityDone();

        // DbRawHistory
        entityBuilder = modelBuilder.entity("DbRawHistory");
        // Property ids here are not contiguous: record_no is 18 and split is 19, while the rest
        // run 1 to 11; lastPropertyId names 19 with the uid of split.
        entityBuilder.id(3, 7525970208249778026L)
                .lastPropertyId(19, 2328743805372645088L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6)
                .id(1, 4111465329461587456L)
                .flags(1|4);
        entityBuilder.property("device_id", 9)
                .id(2, 1653779534691751177L);
        entityBuilder.property("record_no", 9)
                .id(18, 2466501851863589714L);
        entityBuilder.property("date_time", 6)
                .id(3, 98188019043950019L)
                .flags(4);
        entityBuilder.property("sensorIndex", 5)
                .id(4, 8447437082281680368L)
                .flags(4);
        entityBuilder.property("event_index", 5)
                .id(5, 6610979847404675209L)
                .flags(4);
        entityBuilder.property("event_type", 5)
                .id(6, 7470676286712255793L)
                .flags(4);
        entityBuilder.property("value", 5)
                .id(7, 2729967098482451415L)
                .flags(4);
        entityBuilder.property("split", 5)
                .id(19, 2328743805372645088L)
                .flags(4);
        entityBuilder.property("p1", 5)
                .id(8, 6022723523057875604L)
                .flags(4);
        entityBuilder.property("p2", 5)
                .id(9, 7768896258255242175L)
                .flags(4);
        entityBuilder.property("p3", 5)
                .id(10, 2450380994304035756L)
                .flags(4);
        entityBuilder.property("p4", 5)
                .id(11, 6392657469749845062L)
                .flags(4);
        entityBuilder.entityDone();

        // User
        entityBuilder = modelBuilder.entity("User");
        // Must agree with lastEntityId above and with User_.__ENTITY_ID; lastPropertyId names age,
        // id 3.
        entityBuilder.id(4, 4173184854646679744L)
                .lastPropertyId(3, 4541182616378965053L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6)
                .id(1, 4820045624334370255L)
                .flags(1 | 4);
        entityBuilder.property("name", 9)
                .id(2, 319993874759881699L);
        entityBuilder.property("age", 5)
                .id(3, 4541182616378965053L)
                .flags(4);
        entityBuilder.entityDone();

        // Produces a fresh model byte array, built once per builder() call.
        return modelBuilder.build();
    }

}
