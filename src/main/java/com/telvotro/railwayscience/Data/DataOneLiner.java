/*
 * Mutable record of four public string fields and one integer price.
 */
package com.telvotro.railwayscience.Data;

public class DataOneLiner {
    public String catName;
    public String fishImage;
    public String fishName;
    public String sizeName;
    public int price;
}
