package com.welnorio.investment;

public final class R {

    private R() {
    }

    public static final class drawable {

        public static int ic_launcher_background = 0x7f070073;
        public static int ic_launcher_foreground = 0x7f070074;

        private drawable() {
        }
    }

    public static final class mipmap {

        public static int ic_launcher = 0x7f0c0000;
        public static int ic_launcher_background = 0x7f0c0001;
        public static int ic_launcher_foreground = 0x7f0c0002;
        public static int ic_launcher_round = 0x7f0c0003;

        private mipmap() {
        }
    }

    public static final class string {

        public static int app_name = 0x7f0d001e;

        private string() {
        }
    }

    public static final class xml {

        public static int network_security_config = 0x7f100000;

        private xml() {
        }
    }
}
