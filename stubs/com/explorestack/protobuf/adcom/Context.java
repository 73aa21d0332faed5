// Stand-in for the BidMachine SDK: no ad ever loads.
package com.explorestack.protobuf.adcom;

// The adcom context message, with only the fields the app's builders set; nothing is ever sent.
public final class Context {
    private Context() {
    }

    public static final class App {
        private App() {
        }

        public static final class Builder {
            private Release release;

            public Builder setRelease(Release release) {
                this.release = release;
                return this;
            }
        }

        public static final class Release {
            private final String type;
            private final String signatureSHA1;
            private final String signatureSHA256;

            Release(String type, String signatureSHA1, String signatureSHA256) {
                this.type = type;
                this.signatureSHA1 = signatureSHA1;
                this.signatureSHA256 = signatureSHA256;
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            public static final class Builder {
                private String type;
                private String signatureSHA1;
                private String signatureSHA256;

                public Builder setType(String type) {
                    this.type = type;
                    return this;
                }

                public Builder setSignatureSHA1(String signatureSHA1) {
                    this.signatureSHA1 = signatureSHA1;
                    return this;
                }

                public Builder setSignatureSHA256(String signatureSHA256) {
                    this.signatureSHA256 = signatureSHA256;
                    return this;
                }

                public Release build() {
                    return new Release(type, signatureSHA1, signatureSHA256);
                }
            }
        }
    }

    public static final class Device {
        private Device() {
        }

        public static final class Builder {
            private Connection connection;
            private String ua;

            public Builder setConnection(Connection connection) {
                this.connection = connection;
                return this;
            }

            public Builder setUa(String ua) {
                this.ua = ua;
                return this;
            }
        }

        public static final class Connection {
            private final ConnectionType type;
            private final boolean vpn;
            private final boolean proxy;

            Connection(ConnectionType type, boolean vpn, boolean proxy) {
                this.type = type;
                this.vpn = vpn;
                this.proxy = proxy;
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            public static final class Builder {
                private ConnectionType type;
                private boolean vpn;
                private boolean proxy;

                public Builder setType(ConnectionType type) {
                    this.type = type;
                    return this;
                }

                public Builder setVpn(boolean vpn) {
                    this.vpn = vpn;
                    return this;
                }

                public Builder setProxy(boolean proxy) {
                    this.proxy = proxy;
                    return this;
                }

                public Connection build() {
                    return new Connection(type, vpn, proxy);
                }
            }
        }
    }
}
