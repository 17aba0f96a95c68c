package unnamed;

import android.app.Application;

/** Held by FetalHeartLineView; nothing is read through it yet. */
public class HeartRateRepository {

    private final Application application;

    private HeartRateRepository(Application application) {
        this.application = application;
    }

    public static HeartRateRepository create(Application application) {
        return new HeartRateRepository(application);
    }
}
