package com.sydeza.casttv.ui;

public interface SourceListener extends BaseListener {

}
