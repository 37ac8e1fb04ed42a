/*
 * Holds one image string; Product keeps a list of these.
 */
package com.brabevel.sdk.bean;

public class ProductPicture {
  private String oimage;//大图

  public String getOimage() {
    return oimage;
  }

  public void setOimage(String oimage) {
    this.oimage = oimage;
  }
}
