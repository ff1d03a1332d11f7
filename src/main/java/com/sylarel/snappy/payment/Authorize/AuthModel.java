/*
 * Holds the ten text values for one card payment, filled either field by field or in one call to
 * setAllValues. Auth reads the client key, login ID and card fields to build the encryption
 * request. After the token arrives, it passes the transaction key, login ID, card type, amount and
 * test flag to the page. No value is checked or parsed here, so empty or null strings pass through
 * unchanged.
 */
package com.sylarel.snappy.payment.Authorize;

public class AuthModel {
    private String CLIENT_KEY;
    private String API_LOGIN_ID;
    private String CARD_NUMBER;
    private String EXPIRATION_MONTH;
    private String EXPIRATION_YEAR;
    private String CVV_CODE;
    /**
     * Not used in the encryption request; it is only forwarded to the page with the token.
     */
    private String TRANSACTION_KEY;
    private String CARD_TYPE;
    /**
     * Kept as the caller's text and sent to the page as is, with no numeric conversion.
     */
    private String AMOUNT;
    /**
     * In Auth.setUpSdk, "0" means sandbox and any other value means production. A null value stops
     * setUpSdk before any request is made.
     */
    private String IS_TEST_ACCOUNT;

    /**
     * Assigns all ten fields positionally, so arguments given in the wrong order are stored
     * silently in the wrong fields.
     */
    public void setAllValues(String CLIENT_KEY,String API_LOGIN_ID,String CARD_NUMBER,String EXPIRATION_MONTH,String EXPIRATION_YEAR, String CVV_CODE,String TRANSACTION_KEY,String CARD_TYPE,String AMOUNT, String IS_TEST_ACCOUNT) {
        this.CLIENT_KEY=CLIENT_KEY;
        this.API_LOGIN_ID=API_LOGIN_ID;
        this.CARD_NUMBER=CARD_NUMBER;
        this.EXPIRATION_MONTH=EXPIRATION_MONTH;
        this.EXPIRATION_YEAR=EXPIRATION_YEAR;
        this.CVV_CODE=CVV_CODE;
        this.TRANSACTION_KEY=TRANSACTION_KEY;
        this.CARD_TYPE=CARD_TYPE;
        this.AMOUNT=AMOUNT;
        this.IS_TEST_ACCOUNT=IS_TEST_ACCOUNT;
    }

    public String getIS_TEST_ACCOUNT() {
        return IS_TEST_ACCOUNT;
    }

    public void setIS_TEST_ACCOUNT(String IS_TEST_ACCOUNT) {
        this.IS_TEST_ACCOUNT = IS_TEST_ACCOUNT;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getCARD_TYPE() {
        return CARD_TYPE;
    }

    public void setCARD_TYPE(String CARD_TYPE) {
        this.CARD_TYPE = CARD_TYPE;
    }

    public String getTRANSACTION_KEY() {
        return TRANSACTION_KEY;
    }

    public void setTRANSACTION_KEY(String TRANSACTION_KEY) {
        this.TRANSACTION_KEY = TRANSACTION_KEY;
    }

    public String getCVV_CODE() {
        return CVV_CODE;
    }

    public void setCVV_CODE(String CVV_CODE) {
        this.CVV_CODE = CVV_CODE;
    }

    public String getCARD_NUMBER() {
        return CARD_NUMBER;
    }

    public void setCARD_NUMBER(String CARD_NUMBER) {
        this.CARD_NUMBER = CARD_NUMBER;
    }

    public String getEXPIRATION_MONTH() {
        return EXPIRATION_MONTH;
    }

    public void setEXPIRATION_MONTH(String EXPIRATION_MONTH) {
        this.EXPIRATION_MONTH = EXPIRATION_MONTH;
    }

    public String getEXPIRATION_YEAR() {
        return EXPIRATION_YEAR;
    }

    public void setEXPIRATION_YEAR(String EXPIRATION_YEAR) {
        this.EXPIRATION_YEAR = EXPIRATION_YEAR;
    }

    public String getCLIENT_KEY() {
        return CLIENT_KEY;
    }

    public void setCLIENT_KEY(String CLIENT_KEY) {
        this.CLIENT_KEY = CLIENT_KEY;
    }

    public String getAPI_LOGIN_ID() {
        return API_LOGIN_ID;
    }

    public void setAPI_LOGIN_ID(String API_LOGIN_ID) {
        this.API_LOGIN_ID = API_LOGIN_ID;
    }

}
