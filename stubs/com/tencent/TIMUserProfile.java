// Stand-in for Tencent IM 2.x's TIMUserProfile (com.tencent, not served: the served imsdk 5 uses package com.tencent.imsdk): an account's nick name and face (avatar) URL.
package com.tencent;

public class TIMUserProfile {

    private final String identifier;
    private String nickName = "";
    private String faceUrl = "";

    public TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
