package com.Melmemex.Limited.ThankYouGIF.TY_other;

import androidx.core.content.FileProvider;

/**
 * Empty subclass; all behaviour comes from FileProvider.
 */
public class TY_GenericFileProvider extends FileProvider {}
