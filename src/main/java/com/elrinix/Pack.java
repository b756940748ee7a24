/*
 * Describes one resource pack whose reflected K class supplies per-index OFFSETS and SIZES arrays;
 * get turns an index into a cached Item, and a non-default pack with no entry there falls back to
 * the default pack's item.
 */
package com.elrinix;

public final class Pack {  
  protected int size;
  protected String name;
  protected String asset;
  protected boolean isDefault;
  protected Item[] cache;  
  protected Class<?> k;
  protected int[] offsets;
  protected int[] sizes;
  
  protected Pack(String name) {
    super();
    // init
    try {
    this.name = name;
    // For name "Hd" the asset is "KHd" followed by the configured pack extension.
    asset="K" + name + Engine.getParameters().getPackExtention();
    // An empty name marks the default pack, whose get never delegates.
    isDefault = name.length() == 0;
    k = Class.forName(Engine.packageName + ".K" + name);
    offsets=(int[])k.getField("OFFSETS").get(k);
    sizes=(int[])k.getField("SIZES").get(k);
    cache=new Item[offsets.length];
    size = offsets.length;
    } catch (Exception e) {
       e.printStackTrace();
       throw new RuntimeException(e);
    }        
  }

  public String getName() {
    return name;
  }
  public String getAsset() {
    return asset;
  }
  public int getSize() {
    return size;
  }
  public boolean contain(int k) {
    // Valid indexes run from 0 to size-1; size comes from OFFSETS, so SIZES must be at least as
    // long.
    if (k < 0 || k >=size) throw new RuntimeException("invalid K index");    
    return sizes[k]>0;
  }
  public Item get(int k) {
    if (k < 0 || k >=size) throw new RuntimeException("invalid K index");    
    // retrouve
    Item item=cache[k];
    if (item==null) {
      if (isDefault || sizes[k]!=0) {
        item=new Item();
        item.pack=this;
        item.name=String.valueOf(k);
        item.size=sizes[k];
        item.offset=offsets[k];
        cache[k]=item;
      } 
      else {
        // The fallback item is cached in the default pack, not here, so each such call repeats
        // this lookup.
        item=Engine.getDefaultPack().get(k);
      }
    }
    return item;
  }
  
  // ==========================================
  // Static Methods
  // ==========================================
  public final static Pack createFromAssets(String name) {
    // init
    return new Pack(name);
    
  }
  
}
