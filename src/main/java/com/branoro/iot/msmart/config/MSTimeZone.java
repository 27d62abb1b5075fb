package com.branoro.iot.msmart.config;

public enum MSTimeZone {
    TIME_ZONE_0((byte) 0),       // GMT+0
    EAST_1((byte) 1),            // GMT+1
    EAST_2((byte) 2),            // GMT+2
    EAST_3((byte) 3),            // GMT+3
    EAST_4((byte) 4),            // GMT+4
    EAST_5((byte) 5),            // GMT+5
    EAST_6((byte) 6),            // GMT+6
    EAST_7((byte) 7),            // GMT+7
    EAST_8((byte) 8),            // GMT+8
    EAST_9((byte) 9),            // GMT+9
    EAST_10((byte) 10),          // GMT+10
    EAST_11((byte) 11),          // GMT+11
    EAST_12((byte) 12),          // GMT+12
    WEST_1((byte) 13),           // GMT-1
    WEST_2((byte) 14),           // GMT-2
    WEST_3((byte) 15),           // GMT-3
    WEST_4((byte) 16),           // GMT-4
    WEST_5((byte) 17),           // GMT-5
    WEST_6((byte) 18),           // GMT-6
    WEST_7((byte) 19),           // GMT-7
    WEST_8((byte) 20),           // GMT-8
    WEST_9((byte) 21),           // GMT-9
    WEST_10((byte) 22),          // GMT-10
    WEST_11((byte) 23),          // GMT-11
    WEST_12((byte) 24);          // GMT-12

    public byte value;

    private MSTimeZone(int value) {
        this.value = (byte) value;
    }
}
