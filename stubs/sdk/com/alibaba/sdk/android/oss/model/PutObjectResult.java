// Stand-in for the Alibaba Cloud OSS SDK: the result of a stored object.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
