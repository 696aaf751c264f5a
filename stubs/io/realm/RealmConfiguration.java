// Stand-in for Realm (io.realm), which is not served for the JVM: where a store lives (a file named by the configuration under the app's files folder), its schema version and migration.
package io.realm;

import io.realm.rx.RealmObservableFactory;

import java.io.File;

public class RealmConfiguration {

    final File file;
    final long schemaVersion;
    final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        // Realm's Builder constructor already throws this; here it waits until build.
        if (Realm.applicationContext == null) throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        file = new File(Realm.applicationContext.getFilesDir(), builder.name);
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        /** No Rx streams are made from the store, so the factory is not kept. */
        public Builder rxFactory(RealmObservableFactory factory) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
