/*
 * Holds one product entry's display data, purchase counts and several activity ids as plain fields
 * with getters and setters. Nothing checks the counts against each other, so minimumBuy can exceed
 * storeCount unless the code that fills the bean prevents it.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

public class ZpProduct extends BaseSerializable{

    /**
     * Every int field here reads 0 when it is never set, so 0 cannot be told apart from a missing
     * value.
     */
    private int id;
    private String image;
    private String name;
    private String attribute;
    /**
     * Price is kept as text, not a number, so arithmetic on it needs the caller to parse it first.
     */
    private String price;
    private int count;
    private int limitCount;
    private int storeCount;
	private int minimumBuy;
    /**
     * A single String passed in and out unchanged; this class does not split or parse it.
     */
    private String zpProducts;

    /**
     * Each activity id below is an independent int, so one product can carry several at once, and
     * an unset one reads as 0.
     */
    private int mjActivityId;
    
    private int mzActivityId;
    
    private int hgActivityId;
    
    private int qgActivityId;
    
    private int itemType;

    public String getZpProducts() {
        return zpProducts;
    }

    public void setZpProducts(String zpProducts) {
        this.zpProducts = zpProducts;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
    
    public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getLimitCount() {
		return limitCount;
	}

	public void setLimitCount(int limitCount) {
		this.limitCount = limitCount;
	}

	public int getStoreCount() {
		return storeCount;
	}

	public void setStoreCount(int storeCount) {
		this.storeCount = storeCount;
	}

	public int getMinimumBuy() {
		return minimumBuy;
	}

	public void setMinimumBuy(int minimumBuy) {
		this.minimumBuy = minimumBuy;
	}

	public int getMjActivityId() {
		return mjActivityId;
	}

	public void setMjActivityId(int mjActivityId) {
		this.mjActivityId = mjActivityId;
	}

	public int getMzActivityId() {
		return mzActivityId;
	}

	public void setMzActivityId(int mzActivityId) {
		this.mzActivityId = mzActivityId;
	}

	public int getHgActivityId() {
		return hgActivityId;
	}

	public void setHgActivityId(int hgActivityId) {
		this.hgActivityId = hgActivityId;
	}

	public int getQgActivityId() {
		return qgActivityId;
	}

	public void setQgActivityId(int qgActivityId) {
		this.qgActivityId = qgActivityId;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}
    
    
}
