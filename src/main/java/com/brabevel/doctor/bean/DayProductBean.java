/*
 * Holds the data for the flash-sale feature as a tree of plain holders with no logic: data holds
 * dayQG plus a result code and description, and dayQG holds the current product, the product lined
 * up next and the title and time fields. Every member is a private field with a getter and setter
 * pair that only reads or writes it. A missing object level stays null, so a caller walking data,
 * then dayQG, then product has to check each step. Missing numbers stay 0 and missing strings stay
 * null.
 */
package com.brabevel.doctor.bean;

/**
 * 今日抢购bean类
 */

public class DayProductBean extends BaseBean{

    /**
     * Null until setData is called, so getData returns null for a bean that was never filled.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Groups the payload with the outcome fields result and resultDescription. The result is an
     * int here, so an unset one reads as 0.
     */
    public static class DataEntity {

        /**
         * Null when the payload has no dayQG, and every product and time field sits below it.
         */
        private DayQGEntity dayQG;
        private int result;
        private String resultDescription;

        public void setDayQG(DayQGEntity dayQG) {
            this.dayQG = dayQG;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setResultDescription(String resultDescription) {
            this.resultDescription = resultDescription;
        }

        public DayQGEntity getDayQG() {
            return dayQG;
        }

        public int getResult() {
            return result;
        }

        public String getResultDescription() {
            return resultDescription;
        }

        /**
         * Carries the current sale window, the current product and a separate set of fields for
         * the next product and its message.
         */
        public static class DayQGEntity {

            /**
             * endTimes, startTimes and serverTime are longs that are stored as given. Nothing in
             * this class compares or converts them.
             */
            private long endTimes;
            private ProductEntity product;
            private long serverTime;
            private long startTimes;
            /**
             * tomorrowMessage and tomorrowTitle are plain strings kept apart from title, so each
             * part of the display can be set on its own.
             */
            private String tomorrowMessage;
            /**
             * Typed as TomorrowProductEntity rather than ProductEntity, so the two products cannot
             * be swapped or assigned across fields without copying.
             */
            private TomorrowProductEntity tomorrowProduct;
            private String tomorrowTitle;
            private String title;

            public void setEndTimes(long endTimes) {
                this.endTimes = endTimes;
            }

            public void setProduct(ProductEntity product) {
                this.product = product;
            }

            public void setServerTime(long serverTime) {
                this.serverTime = serverTime;
            }

            public void setStartTimes(long startTimes) {
                this.startTimes = startTimes;
            }

            public void setTomorrowMessage(String tomorrowMessage) {
                this.tomorrowMessage = tomorrowMessage;
            }

            public void setTomorrowTitle(String tomorrowTitle) {
                this.tomorrowTitle = tomorrowTitle;
            }

            public void setTomorrowProduct(TomorrowProductEntity tomorrowProduct) {
                this.tomorrowProduct = tomorrowProduct;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public long getEndTimes() {
                return endTimes;
            }

            public ProductEntity getProduct() {
                return product;
            }

            public long getServerTime() {
                return serverTime;
            }

            public long getStartTimes() {
                return startTimes;
            }

            public String getTomorrowMessage() {
                return tomorrowMessage;
            }

            public String getTomorrowTitle() {
                return tomorrowTitle;
            }

            public TomorrowProductEntity getTomorrowProduct() {
                return tomorrowProduct;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Describes the product currently on sale.
             */
            public static class ProductEntity {

                private int id;
                private String name;
                /**
                 * price and recommendPrice are strings, so any comparison or sum needs parsing
                 * first, and a missing value is null rather than 0.
                 */
                private String price;
                private String recommendPrice;
                /**
                 * stock and surplus are separate ints with no check tying them together. A missing
                 * value reads as 0, which cannot be told apart from a real zero.
                 */
                private int stock;
                private int surplus;
                private String image;
                /**
                 * focus is stored as an int and never interpreted in this class.
                 */
                private int focus;

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setRecommendPrice(String recommendPrice) {
                    this.recommendPrice = recommendPrice;
                }

                public void setStock(int stock) {
                    this.stock = stock;
                }

                public void setSurplus(int surplus) {
                    this.surplus = surplus;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public void setFocus(int focus) {
                    this.focus = focus;
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getPrice() {
                    return price;
                }

                public String getRecommendPrice() {
                    return recommendPrice;
                }

                public int getStock() {
                    return stock;
                }

                public int getSurplus() {
                    return surplus;
                }

                public String getImage() {
                    return image;
                }

                public int getFocus() {
                    return focus;
                }
            }

            /**
             * Has the same eight fields and accessors as ProductEntity but is a separate type, so
             * a change to one class's fields is not carried over to the other.
             */
            public static class TomorrowProductEntity {

                private int id;
                private String name;
                /**
                 * As in ProductEntity, the prices are strings and the counts are ints, each
                 * defaulting to null or 0 when unset.
                 */
                private String price;
                private String recommendPrice;
                private int stock;
                private int surplus;
                private String image;
                private int focus;

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setRecommendPrice(String recommendPrice) {
                    this.recommendPrice = recommendPrice;
                }

                public void setStock(int stock) {
                    this.stock = stock;
                }

                public void setSurplus(int surplus) {
                    this.surplus = surplus;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public void setFocus(int focus) {
                    this.focus = focus;
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getPrice() {
                    return price;
                }

                public String getRecommendPrice() {
                    return recommendPrice;
                }

                public int getStock() {
                    return stock;
                }

                public int getSurplus() {
                    return surplus;
                }

                public String getImage() {
                    return image;
                }

                public int getFocus() {
                    return focus;
                }
            }
        }
    }
}
