/*
 * Holds six numeric category ids and an empty categoryAll, all kept as strings, plus five Japanese
 * section names. Nothing in this class links an id to a name.
 */
package com.lorsanex.xinhua_ja.network.request;

public class CategoryConstants {

    public static String categoryId1 = "1";
    public static String categoryId2 = "2";
    public static String categoryId3 = "3";
    public static String categoryId4 = "4";
    public static String categoryId5 = "5";
    public static String categoryId6 = "6";
    public static String categoryAll = "";

    public static String categoryPolitics = "政治・経済";
    public static String categorySociety = "社会・文化";
    public static String categoryEntertainment = "エンタメ・観光";
    public static String categoryInternational = "国際";
    public static String categoryPhoto = "写真・映像";



}
