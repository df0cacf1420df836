/* Stand-in for the Baidu map SDK 2.x: something a MapView carries over its map. */
package com.baidu.mapapi.map;

public abstract class Overlay
{
}
