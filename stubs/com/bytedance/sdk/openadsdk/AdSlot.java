// Stand-in for the TTAdSdk ad service, not the SDK itself: a real game puts the SDK in its place.
package com.bytedance.sdk.openadsdk;

/** What to load: the stand-in keeps the code id, the ad count and the express view's size in dp. */
public class AdSlot {

    final String codeId;
    final int adCount;
    final float expressWidth;
    final float expressHeight;

    private AdSlot(Builder builder) {
        this.codeId = builder.mCodeId;
        this.adCount = builder.mAdCount;
        this.expressWidth = builder.mExpressWidth;
        this.expressHeight = builder.mExpressHeight;
    }

    public static class Builder {

        private String mCodeId;
        private int mAdCount = 1;
        private float mExpressWidth;
        private float mExpressHeight;

        public Builder setCodeId(String codeId) {
            this.mCodeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.mAdCount = adCount;
            return this;
        }

        /** A size of 0 lets the view wrap its content. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.mExpressWidth = width;
            this.mExpressHeight = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
