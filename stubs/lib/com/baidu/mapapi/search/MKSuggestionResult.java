/* Stand-in for the Baidu map SDK 2.x: a search answer the app never asks for. */
package com.baidu.mapapi.search;

public class MKSuggestionResult
{
}
