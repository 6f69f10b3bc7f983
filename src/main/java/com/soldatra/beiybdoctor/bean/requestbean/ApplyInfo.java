/*
 * Holds an amount, bank city and code, two idcard strings and an id card number. Every field is
 * public, so the getters and setters are only a second way to reach the same values, and each
 * setter stores its argument unchanged.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class ApplyInfo {
    /**
     * amount : 0
     * bank_city : 北京
     * bank_code : 100994
     * idcard :
     * idcard2 :
     */

    public int amount;
    public String bank_city;
    public String bank_code;
    public String idcard;
    public String id_card_number;

    /**
     * Unlike the other accessors, this pair is camel-cased and does not match its field name
     * id_card_number.
     */
    public String getIdCardNumber() {
        return id_card_number;
    }

    public void setIdCardNumber(String id_card_number) {
        this.id_card_number = id_card_number;
    }

    public String idcard2;


    public String getIdcard2() {
        return idcard2;
    }



    public void setIdcard2(String idcard2) {
        this.idcard2 = idcard2;
    }



    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }



    public String getBank_city() {
        return bank_city;
    }

    public void setBank_city(String bank_city) {
        this.bank_city = bank_city;
    }


    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
