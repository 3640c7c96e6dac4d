/*
 * Groups four result lists and builds one section header for each non-empty list, in a fixed
 * order. getItemCount then gives the row count for a sectioned list: all the items plus the
 * headers.
 */
package com.norlerex.haberturktv.model;

import java.util.ArrayList;

public class STSearchResult {

  public ArrayList<STVideo> videos = new ArrayList<STVideo>();
  public ArrayList<STGallery> galleries = new ArrayList<STGallery>();
  public ArrayList<STProgram> films = new ArrayList<STProgram>();
  public ArrayList<STProgram> series = new ArrayList<STProgram>();

  public ArrayList<String> sectionNameList = new ArrayList<String>();

  public int headerCount = 0;

  public STSearchResult(ArrayList<STVideo> videos, ArrayList<STGallery> galleries, ArrayList<STProgram> films, ArrayList<STProgram> series) {
    this.videos = videos;
    this.galleries = galleries;
    this.films = films;
    this.series = series;
    // Headers are worked out only once, here. Lists that are replaced or changed later through the
    // public fields leave headerCount and sectionNameList out of date, and a null argument throws
    // on size().
    calcHeaderCount();
  }

  /**
   * Example: 3 videos, 0 galleries, 0 films, 2 series gives sectionNameList [Videolar, Diziler]
   * and headerCount 2, so getItemCount returns 3+0+0+2+2 = 7.
   */
  private void calcHeaderCount(){

    if (this.videos.size() > 0) {
      this.sectionNameList.add("Videolar");
      this.headerCount++;
    }
    if (this.galleries.size() > 0) {
      this.sectionNameList.add("Galeriler");
      this.headerCount++;
    }
    if (this.films.size() > 0) {
      this.sectionNameList.add("Filmler");
      this.headerCount++;
    }
    if (this.series.size() > 0) {
      this.sectionNameList.add("Diziler");
      this.headerCount++;
    }
  }

  /**
   * Returns total item size for each sections
   * @return number of items in all sections plus the section headers
   */
  public int getItemCount(){
    return this.videos.size() + this.galleries.size() + this.films.size() + this.series.size() + headerCount;
  }
}
