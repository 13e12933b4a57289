/*
 * Stand-in for the game-channel SDK's order: the fields the game sets, named in toString for the log.
 */
package com.huosdk.huounion.sdk.pay;

import java.util.LinkedHashMap;
import java.util.Map;

public class Order {
    private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

    public void setIsStandard(int isStandard) {
        fields.put("isStandard", isStandard);
    }

    public void setCurrency(String currency) {
        fields.put("currency", currency);
    }

    public void setCpOrderId(String cpOrderId) {
        fields.put("cpOrderId", cpOrderId);
    }

    public void setProductPrice(int productPrice) {
        fields.put("productPrice", productPrice);
    }

    public void setProductId(String productId) {
        fields.put("productId", productId);
    }

    public void setProductCnt(int productCnt) {
        fields.put("productCnt", productCnt);
    }

    public void setProductName(String productName) {
        fields.put("productName", productName);
    }

    public void setProductDesc(String productDesc) {
        fields.put("productDesc", productDesc);
    }

    public void setExt(String ext) {
        fields.put("ext", ext);
    }

    @Override
    public String toString() {
        return "Order" + fields;
    }
}
