/*
 * Public-field address holder whose id, name, tel and address are all Strings.
 */
package com.velnelor.tangmama.entity;

public class AddressWebData {
    public String address;
    public String id;
    public String name;
    public String tel;
}
