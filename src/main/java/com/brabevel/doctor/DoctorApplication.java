/*
 * Starts the app through Tinker's loader with every patch type enabled.
 */
package com.brabevel.doctor;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The manifest's Application: Tinker's loader, which hands the app's work on to {@link ApplicationLike}.
 */
public class DoctorApplication extends TinkerApplication {
    public DoctorApplication() {
        // The delegate and loader classes are named as strings, so renaming either class must be
        // matched here.
        super(ShareConstants.TINKER_ENABLE_ALL, "com.brabevel.doctor.ApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
