/*
 * Holds six values that are fixed at construction and returned unchanged by the getters. In
 * PayTest, new PayItemData("gem1", "u42", "ex9", 0.99f, 3, "pack_a") reaches the store as product
 * pack_a, account u42 and payload gem1|u42|3|ex9|pack_a.
 */
package org.hcg.stac.empire.pay;

/** One item the player pays for, as the native game hands it over. */
public class PayItemData {

    private final String itemId;
    private final String uid;
    private final String exchangeId;
    /**
     * A boxed Float, so unlike server it may be null.
     */
    private final Float price;
    private final int server;
    private final String paidProduct;

    public PayItemData(String itemId, String uid, String exchangeId, Float price, int server, String paidProduct) {
        this.itemId = itemId;
        this.uid = uid;
        this.exchangeId = exchangeId;
        this.price = price;
        this.server = server;
        this.paidProduct = paidProduct;
    }

    public String getItemId() {
        return itemId;
    }

    public String getUid() {
        return uid;
    }

    public String getExchangeId() {
        return exchangeId;
    }

    public Float getPrice() {
        return price;
    }

    public int getServer() {
        return server;
    }

    public String getPaidProduct() {
        return paidProduct;
    }
}
