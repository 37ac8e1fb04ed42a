/*
 * Groups three callback interfaces: confirm or cancel, success or failure, and an evaluation
 * confirm carrying content and an image id.
 */
package com.brabevel.doctor.utils;

public class CommonInterface {

	public interface TagAction {
		public void confirmAction();

		public void cancelAction();
	}

	public interface CallBackAction {
		public void successCallBack();

		public void failCallBack();
	}

	public interface EvaluateBackAction {
		public void confirmCallBack(String evaluteContent, String evaluteImageid);

		public void failCallBack();
	}

}
