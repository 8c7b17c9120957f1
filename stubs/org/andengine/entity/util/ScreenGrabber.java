package org.andengine.entity.util;

import org.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's ScreenGrabber: nothing is drawn here, so there is nothing to grab; the
 * game only names the type.
 */
public class ScreenGrabber extends Entity {
}
