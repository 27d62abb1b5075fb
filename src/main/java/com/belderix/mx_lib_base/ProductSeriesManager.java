/*
 * Holds the product series identifiers as string constants and builds the list of series shown
 * with an H5 panel. Callers must compare against the constant values, which are the strings
 * matched at runtime. Several values differ from their field names in case, spacing or
 * punctuation, so the value is what counts, not the field name.
 */
package com.belderix.mx_lib_base;

import java.util.ArrayList;

public class ProductSeriesManager {

    public static final String Amazon = "Amazon";
    public static final String Apple = "Apple";
    public static final String Dagger = "Dagger";
    public static final String Engine = "Engine";
    public static final String Sanxia = "Sanxia";
    public static final String Yangtze = "Yangtze";
    public static final String Ocean = "Ocean";
    public static final String ZhuJiang = "ZhuJiang";
    public static final String Platte = "Platte";
    public static final String Bali = "Bali";
    public static final String King = "King";
    /**
     * The value contains a space, so matching input must be "Gas Heater", not "GasHeater".
     */
    public static final String GasHeater = "Gas Heater";
    public static final String Boxer = "Boxer";
    public static final String BoxerLE = "BoxerLE";
    /**
     * The value uses a lowercase "plus" joined by an underscore, unlike the field name.
     */
    public static final String BoxerPlus = "Boxer_plus";
    public static final String Suez = "Suez";
    public static final String Maria = "Maria";
    public static final String HuangHe = "HuangHe";
    public static final String Paros = "Paros";
    public static final String Clover = "Clover";
    public static final String Flash_S = "Flash_S";
    public static final String First = "First";
    public static final String Titan = "Titan";
    public static final String Coral = "Coral";
    public static final String Cube = "Cube";
    public static final String Mask = "Mask";
    public static final String KingKong = "KingKong";
    public static final String Lemon = "Lemon";
    public static final String TaiHu = "TaiHu";
    public static final String ParosLE = "ParosLE";
    public static final String Peterpan = "Peterpan";
    public static final String Venus = "Venus";
    public static final String ShellHE = "ShellHE";
    public static final String ShellLE = "ShellLE";
    public static final String KingKongLE = "KingKongLE";
    public static final String BoxerHE = "BoxerHE";
    /**
     * The value is uppercase "EP" although the field is named Ep.
     */
    public static final String Ep = "EP";
    public static final String KingKongPro = "KingKongPro";

    public static final String Ego = "Ego";
    public static final String MariaCE = "MariaCE";
    /**
     * The value ends in uppercase "LE" while the field name ends in "Le".
     */
    public static final String YangtzeLe = "YangtzeLE";
    public static final String YangtzeCE = "YangtzeCE";

    public static final String Tetris = "Tetris";
    public static final String FreshPro = "FreshPro";
    public static final String Trigger = "Trigger";
    public static final String Yangtze_RFID = "Yangtze_RFID";
    public static final String Boxer_RFID = "Boxer_RFID";
    public static final String Yangtze_HK = "Yangtze_HK";

    /**
     * 获取使用h5面板产品列表
     */
    public static ArrayList<String> sGetProductSeriesListUseH5Panel() {
        // A new list is built on each call, so a caller that edits the result does not change what
        // later calls return. It holds these four entries in this order. Test membership with
        // contains(series), which compares with equals, so case and spelling must match exactly.
        ArrayList<String> productSeriesListUseH5Panel = new ArrayList<>();
        productSeriesListUseH5Panel.add(HuangHe);
        productSeriesListUseH5Panel.add(Cube);
        productSeriesListUseH5Panel.add(Ocean);
        productSeriesListUseH5Panel.add(KingKongPro);
        return productSeriesListUseH5Panel;
    }

}
