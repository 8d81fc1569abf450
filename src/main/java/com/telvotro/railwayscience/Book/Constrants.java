/*
 * Holds string constants for Hindi part labels of three subjects: chemistry parts 1 to 8, physics
 * parts 1 to 8 and biology parts 1 to 9. The constants are declared in neither part order nor
 * subject order, so each constant's part number comes only from its string, not from where it is
 * declared.
 */
package com.telvotro.railwayscience.Book;

public class Constrants {
    public static final String औसत = "रसायन विज्ञान भाग 1";
    public static final String अनुपात_एवं_समानुपात = "रसायन विज्ञान भाग 2";
    public static final String आयु_सम्बन्धी_प्रश्न = "रसायन विज्ञान भाग 4";
    public static final String काम_समय = "रसायन विज्ञान भाग 5";
    public static final String चाल_समय_दूरी = "रसायन विज्ञान भाग 7";
    public static final String पाईप_एवं_टंकी = "रसायन विज्ञान भाग 6";
    public static final String मिश्रण = "रसायन विज्ञान भाग 3";
    public static final String रेलगाडी = "रसायन विज्ञान भाग 8";

    /**
     * Physics and biology labels are interleaved in this group; for example, biology part 1 sits
     * between physics parts 1 and 7.
     */
    public static final String क्षेत्रफल = "भौतिक विज्ञान भाग 4";
    public static final String आयतन = "भौतिक विज्ञान भाग 5";
    public static final String चक्रवृद्धि_ब्याज = "भौतिक विज्ञान भाग 3";
    public static final String साधारण_ब्याज = "भौतिक विज्ञान भाग 2";
    public static final String नदी_नाव_संबन्धी_प्रश्न = "भौतिक विज्ञान भाग 1";
    public static final String संख्या_पद्धति = "जीव विज्ञान भाग 1";
    public static final String त्रिकोणमिति = "भौतिक विज्ञान भाग 7";
    public static final String बीजगणित = "भौतिक विज्ञान भाग 6";
    public static final String ऊंचाई_एवं_दूरी = "भौतिक विज्ञान भाग 8";
    public static final String भिन्न = "जीव विज्ञान भाग 3";
    public static final String वर्गमूल_और_घनमूल = "जीव विज्ञान भाग 4";
    public static final String सरलीकरण = "जीव विज्ञान भाग 2";
    public static final String लघुत्तम_समापवर्तक_और_महत्तम_समापवर्त्य = "जीव विज्ञान भाग 6";
    public static final String घातांक_एवं_करणी = "जीव विज्ञान भाग 5";
    public static final String प्रतिशत = "जीव विज्ञान भाग 7";
    public static final String लाभ_हानि = "जीव विज्ञान भाग 9";
    public static final String बट्टा = "जीव विज्ञान भाग 8";


}
