/*
 * Empty abstract subclass of YlCompatFragment that adds no members.
 */
package com.lanvilio.callscreen;

import com.lanvilio.base.YlCompatFragment;

public abstract class BaseCallFragment extends YlCompatFragment {

}
