// Stand-in for GalleryFinal's FunctionConfig (cn.finalteam.galleryfinal): what the picker allows.
package cn.finalteam.galleryfinal;

public class FunctionConfig {

    private final int mutiSelectMaxSize;
    private final boolean enableEdit;
    private final boolean enableCrop;
    private final boolean cropSquare;
    private final boolean enableCamera;
    private final boolean enablePreview;

    private FunctionConfig(Builder builder) {
        mutiSelectMaxSize = builder.mutiSelectMaxSize;
        enableEdit = builder.enableEdit;
        enableCrop = builder.enableCrop;
        cropSquare = builder.cropSquare;
        enableCamera = builder.enableCamera;
        enablePreview = builder.enablePreview;
    }

    /**
     * Only the selection limit can be read back here; GalleryFinal's FunctionConfig also has
     * getters for the edit, crop, camera and preview switches.
     */
    public int getMaxSize() {
        return mutiSelectMaxSize;
    }

    public static class Builder {
        private int mutiSelectMaxSize;
        private boolean enableEdit;
        private boolean enableCrop;
        private boolean cropSquare;
        private boolean enableCamera;
        private boolean enablePreview;

        public Builder setMutiSelectMaxSize(int mutiSelectMaxSize) {
            this.mutiSelectMaxSize = mutiSelectMaxSize;
            return this;
        }

        public Builder setEnableEdit(boolean enableEdit) {
            this.enableEdit = enableEdit;
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            this.enableCrop = enableCrop;
            return this;
        }

        public Builder setCropSquare(boolean cropSquare) {
            this.cropSquare = cropSquare;
            return this;
        }

        public Builder setEnableCamera(boolean enableCamera) {
            this.enableCamera = enableCamera;
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            this.enablePreview = enablePreview;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
