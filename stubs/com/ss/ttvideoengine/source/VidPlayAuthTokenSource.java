// Stand-in for TTVideoEngine's VidPlayAuthTokenSource: a video named by its id and play token.
package com.ss.ttvideoengine.source;

public class VidPlayAuthTokenSource {
    public final String vid;
    public final String playAuthToken;
    public final String encodeType;
    public final int codecStrategy;

    private VidPlayAuthTokenSource(Builder builder) {
        vid = builder.vid;
        playAuthToken = builder.playAuthToken;
        encodeType = builder.encodeType;
        codecStrategy = builder.codecStrategy;
    }

    public static class Builder {
        private String vid;
        private String playAuthToken;
        private String encodeType;
        private int codecStrategy;

        public Builder setVid(String vid) {
            this.vid = vid;
            return this;
        }

        public Builder setPlayAuthToken(String token) {
            playAuthToken = token;
            return this;
        }

        public Builder setEncodeType(String encodeType) {
            this.encodeType = encodeType;
            return this;
        }

        public Builder setCodecStrategy(int codecStrategy) {
            this.codecStrategy = codecStrategy;
            return this;
        }

        public VidPlayAuthTokenSource build() {
            return new VidPlayAuthTokenSource(this);
        }
    }
}
