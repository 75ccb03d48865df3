// Stand-in for com.google.android.gms.fitness.data.DataSource (play-services-fitness, not served
// here): names a stream of fitness data (its type, the app that produces it, raw or derived).
package com.google.android.gms.fitness.data;

public final class DataSource {

    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private final DataType mDataType;
    private final int mType;
    private final String mAppPackageName;
    private final String mStreamName;

    private DataSource(Builder builder) {
        mDataType = builder.mDataType;
        mType = builder.mType;
        mAppPackageName = builder.mAppPackageName;
        mStreamName = builder.mStreamName;
    }

    public DataType getDataType() {
        return mDataType;
    }

    @Override
    public String toString() {
        return "DataSource{" + (mType == TYPE_DERIVED ? "derived" : "raw") + ":" + mDataType.getName()
                + ":" + mAppPackageName + ":" + mStreamName + "}";
    }

    public static final class Builder {

        private DataType mDataType;
        private int mType = TYPE_RAW;
        private String mAppPackageName = "";
        private String mStreamName = "";

        public Builder setDataType(DataType dataType) {
            mDataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            mType = type;
            return this;
        }

        public Builder setAppPackageName(String packageName) {
            mAppPackageName = packageName;
            return this;
        }

        public Builder setStreamName(String streamName) {
            mStreamName = streamName;
            return this;
        }

        /**
         * The library throws IllegalStateException when no data type was set; this stub builds the
         * source anyway, and its toString then fails on the null type.
         */
        public DataSource build() {
            return new DataSource(this);
        }
    }
}
