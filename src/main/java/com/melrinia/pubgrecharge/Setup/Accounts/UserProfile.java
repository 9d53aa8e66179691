/*
 * Plain holder for a user's profile fields, with a getter and setter for each; unset strings read
 * as null and an unset CountryCode as 0.
 */
package com.melrinia.pubgrecharge.Setup.Accounts;

public class UserProfile {
    /**
     * Fields start with capitals, so names taken from fields, such as FirstName, differ in case
     * from names taken from accessors, such as firstName from getFirstName.
     */
    private String FirstName;
    private String LastName;
    private String Country;
    /**
     * Held as an int, so a code entered as 044 reads back as 44.
     */
    private int CountryCode;
    private String ProviderID;
    private String PUBGID;
    private String Gender;
    private String pubgUserName;
    private String DateOfBirthDay;
    private String UserID;

    public String getUserID() {
        return UserID;
    }
    /**
     * The accessors are spelled PubgUserNmae while the field is pubgUserName, so anything mapping
     * properties by accessor name sees the Nmae spelling.
     */
    public String getPubgUserNmae() {
        return pubgUserName;
    }
    public void setPubgUserNmae(String pubgUserName) {
        this.pubgUserName = pubgUserName;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getDateOfBirthDay() {
        return DateOfBirthDay;
    }

    public void setDateOfBirthDay(String dateOfBirthDay) {
        DateOfBirthDay = dateOfBirthDay;
    }

    public void setFirstName(String firstName) {
        this.FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public int getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(int countryCode) {
        CountryCode = countryCode;
    }

    public String getProviderID() {
        return ProviderID;
    }

    public void setProviderID(String providerID) {
        ProviderID = providerID;
    }

    public String getPUBGID() {
        return PUBGID;
    }

    public void setPUBGID(String PUBGID) {
        this.PUBGID = PUBGID;
    }
}
