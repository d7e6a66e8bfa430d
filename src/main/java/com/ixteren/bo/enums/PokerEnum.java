/*
 * A 52-card deck in which each card has an id from 1 to 52 and a rank num from 1 to 13 (A=1, J=11,
 * Q=12, K=13). It also has a suit type from 1 to 4, in diamond, club, heart, spade order, and a
 * description. The static helpers each find a card by id with a linear scan over values() and
 * differ only in what they return.
 */
package com.ixteren.bo.enums;

public enum PokerEnum {

    /**
     * Ids follow id = (type - 1) * 13 + num, so HEART_5 is (3 - 1) * 13 + 5 = 31.
     */
    DIAMOND_A(1, 1, 1, "方块A"),
    DIAMOND_2(2, 2, 1, "方块2"),
    DIAMOND_3(3, 3, 1, "方块3"),
    DIAMOND_4(4, 4, 1, "方块4"),
    DIAMOND_5(5, 5, 1, "方块5"),
    DIAMOND_6(6, 6, 1, "方块6"),
    DIAMOND_7(7, 7, 1, "方块7"),
    DIAMOND_8(8, 8, 1, "方块8"),
    DIAMOND_9(9, 9, 1, "方块9"),
    DIAMOND_10(10, 10, 1, "方块10"),
    DIAMOND_J(11, 11, 1, "方块J"),
    DIAMOND_Q(12, 12, 1, "方块Q"),
    DIAMOND_K(13, 13, 1, "方块K"),

    CLUB_A(14, 1, 2, "梅花A"),
    CLUB_2(15, 2, 2, "梅花2"),
    CLUB_3(16, 3, 2, "梅花3"),
    CLUB_4(17, 4, 2, "梅花4"),
    CLUB_5(18, 5, 2, "梅花5"),
    CLUB_6(19, 6, 2, "梅花6"),
    CLUB_7(20, 7, 2, "梅花7"),
    CLUB_8(21, 8, 2, "梅花8"),
    CLUB_9(22, 9, 2, "梅花9"),
    CLUB_10(23, 10, 2, "梅花10"),
    CLUB_J(24, 11, 2, "梅花J"),
    CLUB_Q(25, 12, 2, "梅花Q"),
    CLUB_K(26, 13, 2, "梅花K"),

    HEART_A(27, 1, 3, "红桃A"),
    HEART_2(28, 2, 3, "红桃2"),
    HEART_3(29, 3, 3, "红桃3"),
    HEART_4(30, 4, 3, "红桃4"),
    HEART_5(31, 5, 3, "红桃5"),
    HEART_6(32, 6, 3, "红桃6"),
    HEART_7(33, 7, 3, "红桃7"),
    HEART_8(34, 8, 3, "红桃8"),
    HEART_9(35, 9, 3, "红桃9"),
    HEART_10(36, 10, 3, "红桃10"),
    HEART_J(37, 11, 3, "红桃J"),
    HEART_Q(38, 12, 3, "红桃Q"),
    HEART_K(39, 13, 3, "红桃K"),

    SPADE_A(40, 1, 4, "黑桃A"),
    SPADE_2(41, 2, 4, "黑桃2"),
    SPADE_3(42, 3, 4, "黑桃3"),
    SPADE_4(43, 4, 4, "黑桃4"),
    SPADE_5(44, 5, 4, "黑桃5"),
    SPADE_6(45, 6, 4, "黑桃6"),
    SPADE_7(46, 7, 4, "黑桃7"),
    SPADE_8(47, 8, 4, "黑桃8"),
    SPADE_9(48, 9, 4, "黑桃9"),
    SPADE_10(49, 10, 4, "黑桃10"),
    SPADE_J(50, 11, 4, "黑桃J"),
    SPADE_Q(51, 12, 4, "黑桃Q"),
    SPADE_K(52, 13, 4, "黑桃K");

    /**
     * These fields are public, so callers can read them directly as well as through the id
     * helpers.
     */
    public int id;
    public int num;
    public int type;
    public String desc;

    PokerEnum(int id, int num, int type, String desc) {
        this.id = id;
        this.num = num;
        this.type = type;
        this.desc = desc;
    }

    /**
     * Returns null for any id outside 1 to 52.
     */
    public static PokerEnum getPokerEnumById(int id) {

        for (PokerEnum pe : PokerEnum.values()) {
            if (id == pe.id) {
                return pe;
            }
        }
        return null;
    }

    /**
     * Returns 0 for an unknown id; no real rank is 0, so 0 means not found.
     */
    public static int getCardNumById(int id) {
        int val = 0;
        for (PokerEnum pe : PokerEnum.values()) {
            if (id == pe.id) {
                val = pe.num;
                break;
            }
        }

        return val;
    }

    /**
     * Uses the same scan as getCardNumById and returns 0 for an unknown id, since suits start at
     * 1.
     */
    public static int getCardTypeById(int id) {
        int val = 0;
        for (PokerEnum pe : PokerEnum.values()) {
            if (id == pe.id) {
                val = pe.type;
                break;
            }
        }

        return val;
    }

    /**
     * Returns null when the id matches no card.
     */
    public static String getCardDescById(int id) {
        for (PokerEnum pe : PokerEnum.values()) {
            if (id == pe.id) {
                return pe.desc;
            }
        }
        return null;
    }

    /**
     * True only for ids 1 to 52; the loop stops at the first match.
     */
    public static boolean valid(int cardId) {
        boolean has = false;
        for (PokerEnum pe : PokerEnum.values()) {
            if (cardId == pe.id) {
                has = true;
                break;
            }
        }
        return has;
    }
}
