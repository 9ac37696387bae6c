/*
 * Operations a ringing-screen delegate handles: building views, rebuilding on rotation, caller
 * text, video state and teardown.
 */
package com.lanvilio.callscreen.ringbell;

import android.view.ViewGroup;

public interface IRingBellDelegate {

  public void onCreateView(ViewGroup layout);

  public void onScreenOrientationChanged(int newOrientation);

  public void onDestory();

  public void setNameText(String name);

  public void setNumberText(String number);
  public void showOrHideVideo();
}
