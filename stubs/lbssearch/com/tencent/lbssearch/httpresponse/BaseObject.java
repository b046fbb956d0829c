// Stand-in for the Tencent place search's BaseObject (base of every answer).
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
