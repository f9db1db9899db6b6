package com.Melmemex.Limited.ThankYouGIF.TY_other;

import unnamed.SharedFileProvider;

/**
 * Empty subclass; all behaviour comes from SharedFileProvider.
 */
public class TY_GenericFileProvider extends SharedFileProvider {}
