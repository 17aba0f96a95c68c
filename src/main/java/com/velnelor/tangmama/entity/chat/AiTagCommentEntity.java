/*
 * A reply of the common BaseEntity type whose data payload is a ListEntity. That payload holds the
 * list of tags, each with a long id and a display name.
 */
package com.velnelor.tangmama.entity.chat;

import com.velnelor.common.network.model.BaseEntity;

import java.util.List;

/**
 * The tags a member can pick when rating an AI answer.
 */
public class AiTagCommentEntity extends BaseEntity<AiTagCommentEntity.ListEntity> {

    public static class ListEntity {
        private List<TagEntity> list;

        public List<TagEntity> getList() {
            return list;
        }
    }

    public static class TagEntity {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
