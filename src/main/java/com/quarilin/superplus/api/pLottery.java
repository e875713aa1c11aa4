package com.quarilin.superplus.api;

/**
 * One grid cell of lotteries: an open lottery (id, draw time, price) or a bought ticket (lottery
 * number, draw time, quantity in the third field).
 */
public class pLottery {
    private final String id;
    private final String drawTime;
    private final String price;

    public pLottery(String id, String drawTime, String price) {
        this.id = id;
        this.drawTime = drawTime;
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public String getDrawTime() {
        return drawTime;
    }

    public String getPrice() {
        return price;
    }
}
