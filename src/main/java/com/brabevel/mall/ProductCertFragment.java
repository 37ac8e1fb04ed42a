/*
 * Renders up to three certificate image URLs from the fragment arguments as a single HTML page in
 * a web view. onCreateView configures the web view through ProductDetailDescFragment.setupWebView,
 * then reads the three argument strings under the public keys. loadDescription wraps each
 * non-empty one in an img tag, after a viewport meta tag and a style rule that scales images to
 * the page width.
 */
package com.brabevel.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.ui.widget.webview.CommonWebView;
import com.brabevel.doctor.utils.StringUtils;

public class ProductCertFragment extends BaseFragment {

    private CommonWebView webView;

    /**
     * Callers put the URLs into the argument Bundle under these keys. A missing key yields null,
     * which loadDescription skips.
     */
    public static final String KEY_IMAGE_1 = "IMAGE_1";
    public static final String KEY_IMAGE_2 = "IMAGE_2";
    public static final String KEY_IMAGE_3 = "IMAGE_3";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.mall_product_detail_fragment, container, false);
        webView = (CommonWebView) contentView.findViewById(R.id.product_desc_webview);
        ProductDetailDescFragment.setupWebView(getActivity(), webView);
        Bundle bundle = getArguments();
        String desc1 = bundle.getString(KEY_IMAGE_1);
        String desc2 = bundle.getString(KEY_IMAGE_2);
        String desc3 = bundle.getString(KEY_IMAGE_3);
        loadDescription(desc1, desc2, desc3);

        return contentView;
    }

    private void loadDescription(String desc1, String desc2, String desc3) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
        buffer.append("<style>img{max-width: 100%!important;height: auto;width:100%}</style>");
        if (StringUtils.isNotEmpty(desc1)) {
            buffer.append(parseResponse(desc1));
        }

        if (StringUtils.isNotEmpty(desc2)) {
            buffer.append(parseResponse(desc2));
        }

        if (StringUtils.isNotEmpty(desc3)) {
            buffer.append(parseResponse(desc3));
        }
        // With no images, only the meta and style header is loaded, so the page stays blank.
        webView.loadDataWithBaseURL(null,buffer.toString(),"text/html","utf-8",null);
    }

    /**
     * Builds one img tag from the URL as given. For example, a.png becomes <img src="a.png">.
     */
    private String parseResponse(String imageUrl){
        String imageTag = "<img src=\""+imageUrl+"\">";
        return imageTag;
    }
}
