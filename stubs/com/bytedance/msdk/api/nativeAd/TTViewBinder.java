// Stand-in for the ad mediation SDK: the ids of a self-rendered layout (the SDK's own spellings, decriptionTextId and
// mediaViewIdId). The stand-in binds through the views handed to registerView, not these ids.
package com.bytedance.msdk.api.nativeAd;

public class TTViewBinder {
    public static class Builder {
        public Builder(int layoutId) {
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder decriptionTextId(int id) {
            return this;
        }

        public Builder sourceId(int id) {
            return this;
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder mediaViewIdId(int id) {
            return this;
        }

        public Builder logoLayoutId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        /**
         * Unlike the SDK's binder, this one keeps none of the given ids.
         */
        public TTViewBinder build() {
            return new TTViewBinder();
        }
    }
}
