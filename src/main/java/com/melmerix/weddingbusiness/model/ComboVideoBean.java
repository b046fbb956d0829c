package com.melmerix.weddingbusiness.model;

import java.io.Serializable;

//套系视频
public class ComboVideoBean implements Serializable {
}
