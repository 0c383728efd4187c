/*
 * Declares no members; VideoActivity implements it without adding any methods.
 */
package com.evmeza.video;

public interface VideoMarker {
}
