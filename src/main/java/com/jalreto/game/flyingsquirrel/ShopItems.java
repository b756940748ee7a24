/*
 * Builds the shop catalogue as an array of ShopItem entries. Each entry holds a localized name and
 * description, a kind, an in-game price, a layer id and a dollar amount. Entries are numbered by
 * creation order. That number indexes the static bought array, and each item copies its flag from
 * there when it is constructed. So bought must be assigned, with at least as many entries as are
 * created, before a ShopItems is built.
 */
package com.jalreto.game.flyingsquirrel;

import com.elrinix.Engine;

public class ShopItems {
	/**
	 * The constructor fills indices 0 to 27 only, so slots 28 and 29 of shopItems stay null.
	 */
	public static int nbShopItems = 30;
	
	public enum Kind{
		powerUps,
		money,
		custo,
		unique,
		nothing;
	}
	
	/**
	 * A non-static inner class, so each instance needs an enclosing ShopItems. The constructor
	 * supplies this implicitly and also stores it in global.
	 */
	public class ShopItem{
		public boolean bought;
		public String name;
		public String description;
		public int number;
		public Kind type;
		public int price;
		public int layer;
		ShopItems global;
		public float dollars;
		
		/**
		 * Resolves the two string resource ids through Engine.getResString, then delegates to the
		 * String constructor.
		 */
		public ShopItem(ShopItems global,int number,int name,int description, Kind type,int price,int layer, float dollars ){
			this(global,number,Engine.getResString(name),Engine.getResString(description),type,price,layer,dollars);
		}
		
		public ShopItem(ShopItems global,int number,String name,String desc, Kind type,int price,int layer,float dollars){
			this.name=name;
			description=desc;
			this.type=type;
			this.global=global;
			this.number=number;
			this.layer=layer;
			this.price=price;
			this.dollars=dollars;
			// The primitive flag is copied once. Later writes to ShopItems.bought do not reach
			// this item, and a null array or a number past its end throws.
			bought=ShopItems.bought[number];
		}
		
	}
	
	public ShopItem[] shopItems;
	public static boolean[] bought;
	
	public ShopItems(){
		shopItems = new ShopItem[nbShopItems ] ;
		
		// Each i++ passes the current index as number and then advances it, so an item's number
		// always equals its slot in shopItems.
		int i = 0;
		// Only this customization entry has a price of 0.
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_0, R.string.shopItem_desc_0,Kind.custo,0,206,0);
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_6, R.string.shopItem_desc_6,Kind.custo,1000 ,218,0);
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_3, R.string.shopItem_desc_3,Kind.custo,2000,212,0);
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_4, R.string.shopItem_desc_4,Kind.custo,2000,214,0);
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_5, R.string.shopItem_desc_5,Kind.custo,4000,216,0);
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_1, R.string.shopItem_desc_1,Kind.custo,8000,208,0);
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_2, R.string.shopItem_desc_2,Kind.custo,10000,210,0);
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_7, R.string.shopItem_desc_7,Kind.custo,12000 ,220,0);
		
		// Money entries all have in-game price 0 and a nonzero dollars value, and all share layer
		// 186. Every other entry has dollars 0.
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_8, R.string.shopItem_desc_8,Kind.money,0,186,.59f);
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_9, R.string.shopItem_desc_9,Kind.money,0,186,.79f);
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_10, R.string.shopItem_desc_10,Kind.money,0,186,.99f);
		
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_11, R.string.shopItem_desc_11,Kind.powerUps,1000,198,0);
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_12, R.string.shopItem_desc_12,Kind.powerUps,1000 ,201,0);
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_13, R.string.shopItem_desc_13,Kind.powerUps,2500 ,192,0);
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_14, R.string.shopItem_desc_14,Kind.powerUps,3500 ,192,0);
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_15, R.string.shopItem_desc_15,Kind.unique,300,192,0);
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_17, R.string.shopItem_desc_17,Kind.unique,500,199,0);
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_19, R.string.shopItem_desc_19,Kind.unique,500,204,0);
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_16, R.string.shopItem_desc_16,Kind.powerUps,5000 ,196,0);
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_18, R.string.shopItem_desc_18,Kind.powerUps,10000 ,197,0);


		// Array order, not the resource suffix, decides the number. For example, shopItem_24 is
		// the twenty-first entry, so its number and bought index are 20.
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_24, R.string.shopItem_desc_24,Kind.unique,1000,205,0);
		
		
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_21, R.string.shopItem_desc_21,Kind.money,0,186,1.59f);
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_22, R.string.shopItem_desc_22,Kind.money,0,186,2.79f);
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_23, R.string.shopItem_desc_23,Kind.money,0,186,3.99f);
		
		
		
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_25, R.string.shopItem_desc_25,Kind.unique,1500,203,0);
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_20, R.string.shopItem_desc_20,Kind.unique,600 ,202,0);
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_26, R.string.shopItem_desc_26,Kind.unique,800,200,0);
		shopItems[i] = new ShopItem(this, i++, R.string.shopItem_27, R.string.shopItem_desc_27,Kind.unique,500,193,0);
	}

	
}
