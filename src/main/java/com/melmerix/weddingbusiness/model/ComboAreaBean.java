package com.melmerix.weddingbusiness.model;

import java.io.Serializable;

//套系亮点
public class ComboAreaBean implements Serializable {
}
