/*
 * Serializable holder of a hospital name, an integer price and an address.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

import java.io.Serializable;

public class AddHospitalRequestBean implements Serializable{
    public String name;
    public int price;
    public String address;
}
