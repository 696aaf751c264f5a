/*
 * Immutable favorites filter: the constructor sets sort type, price dynamics and site name once,
 * and they are only read back through getters.
 */
package io.dordabex.android.network.models.request;

public class FavoritesFilterRequestWithSearch {

  private String sortType;
  private String priceDynamics;
  private String siteName;

  public FavoritesFilterRequestWithSearch(String sortType, String priceDynamics,
      String siteName) {
    this.sortType = sortType;
    this.priceDynamics = priceDynamics;
    this.siteName = siteName;
  }

  public String getSortType() {
    return sortType;
  }

  public String getPriceDynamics() {
    return priceDynamics;
  }

  public String getSiteName() {
    return siteName;
  }
}
