/*
 * Models the new home page as nested read models: NewHomeBean holds a DataBean, whose floorList
 * holds FloorListBean floors, and each floor holds its own list of HyHomeFloorDataListBean
 * entries. The nested classes are static, so each level is built on its own without an enclosing
 * instance. List getters return the held lists, not copies, so changes made through them show in
 * the bean. Only a handful of floor fields have setters; the rest stay as they were filled.
 */
package com.brabevel.mall.bean.newhome;

import com.brabevel.mall.bean.BaseData;
import com.brabevel.mall.bean.BaseModel;
import java.util.List;

/**
 * Answer of hy.home: the floors of the new home page.
 */
public class NewHomeBean extends BaseModel {

    /**
     * May be null; getData does not guard it, so callers check it before reading floorList.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Extends BaseData, so the floor list travels with the fields inherited from it.
     */
    public static class DataBean extends BaseData {

        private List<FloorListBean> floorList;

        public List<FloorListBean> getFloorList() {
            return floorList;
        }

        public static class FloorListBean {

            /**
             * A primitive int, so a floor without a type reads as 0, while the Integer fields
             * below read as null.
             */
            private int type;
            private String floorType;
            private String blockId;
            /**
             * index and the two block indexes are Integer; unboxing one of them to int without a
             * null check throws NullPointerException.
             */
            private Integer index;
            private Integer blockIndex1;
            private Integer blockIndex2;
            private String titleImageUrl;
            private String moreImage;
            private String moreUrl;
            private String imageUrl1;
            private String imageUrl2;
            private String moreImage1;
            private String moreImage2;
            private String moreUrl1;
            private String moreUrl2;
            private List<HyHomeFloorDataListBean> hyHomeFloorDataList;

            public int getType() {
                return type;
            }

            public String getFloorType() {
                return floorType;
            }

            /**
             * floorType, blockId, index, titleImageUrl, moreImage and moreUrl are the only floor
             * fields with setters, so these alone can be rewritten after filling.
             */
            public void setFloorType(String floorType) {
                this.floorType = floorType;
            }

            public String getBlockId() {
                return blockId;
            }

            public void setBlockId(String blockId) {
                this.blockId = blockId;
            }

            public Integer getIndex() {
                return index;
            }

            public void setIndex(Integer index) {
                this.index = index;
            }

            /**
             * The fields numbered 1 and 2 have getters only and keep the values they were filled
             * with.
             */
            public Integer getBlockIndex1() {
                return blockIndex1;
            }

            public Integer getBlockIndex2() {
                return blockIndex2;
            }

            public String getTitleImageUrl() {
                return titleImageUrl;
            }

            public void setTitleImageUrl(String titleImageUrl) {
                this.titleImageUrl = titleImageUrl;
            }

            public String getMoreImage() {
                return moreImage;
            }

            public void setMoreImage(String moreImage) {
                this.moreImage = moreImage;
            }

            public String getMoreUrl() {
                return moreUrl;
            }

            public void setMoreUrl(String moreUrl) {
                this.moreUrl = moreUrl;
            }

            public String getImageUrl1() {
                return imageUrl1;
            }

            public String getImageUrl2() {
                return imageUrl2;
            }

            public String getMoreImage1() {
                return moreImage1;
            }

            public String getMoreImage2() {
                return moreImage2;
            }

            public String getMoreUrl1() {
                return moreUrl1;
            }

            public String getMoreUrl2() {
                return moreUrl2;
            }

            /**
             * Returns the floor's own entry list, or null when absent; callers treat an empty list
             * and null as separate cases.
             */
            public List<HyHomeFloorDataListBean> getHyHomeFloorDataList() {
                return hyHomeFloorDataList;
            }

            /**
             * One entry inside a floor: its block id and index, display texts and URLs, a referId,
             * and ten ext fields of mixed types.
             */
            public static class HyHomeFloorDataListBean {

                private String blockId;
                private Integer index;
                private String title;
                private String imageUrl;
                private String url;
                private String tagName;
                private String moreText;
                private String referId;
                /**
                 * ext1, ext2 and ext10 are Long and ext3 and ext4 are Double, so all of them can
                 * be null and need a check before unboxing.
                 */
                private Long ext1;
                private Long ext2;
                private Double ext3;
                private Double ext4;
                private String ext5;
                private String ext6;
                private String ext7;
                private String ext8;
                /**
                 * ext9 is the only list field of an entry; it is returned as held and may be null.
                 */
                private List<String> ext9;
                private Long ext10;

                public String getBlockId() {
                    return blockId;
                }

                /**
                 * An Integer, so an entry without an index reads as null.
                 */
                public Integer getIndex() {
                    return index;
                }

                public String getTitle() {
                    return title;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public String getUrl() {
                    return url;
                }

                public String getTagName() {
                    return tagName;
                }

                public String getMoreText() {
                    return moreText;
                }

                public String getReferId() {
                    return referId;
                }

                public Long getExt1() {
                    return ext1;
                }

                public Long getExt2() {
                    return ext2;
                }

                public Double getExt3() {
                    return ext3;
                }

                public Double getExt4() {
                    return ext4;
                }

                public String getExt5() {
                    return ext5;
                }

                public String getExt6() {
                    return ext6;
                }

                public String getExt7() {
                    return ext7;
                }

                public String getExt8() {
                    return ext8;
                }

                public List<String> getExt9() {
                    return ext9;
                }

                public Long getExt10() {
                    return ext10;
                }
            }
        }
    }
}
