/*
 * Mutable search row: title, id, image URL and an int type that defaults to 0.
 */
package com.norlerex.haberturktv.model;

public class SearchResult {

  public String rowTitle;

  public String id;

  public String rowImageUrl;

  public int type = 0;

  /**
   * Leaves all the string fields null.
   */
  public SearchResult(){

  }

  public SearchResult(String name, int type) {
    this.rowTitle = name;
    this.type = type;
  }
}
