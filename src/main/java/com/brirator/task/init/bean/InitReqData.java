/*
 * Init request body adding nothing to BasePostData; InitTask serializes it.
 */
package com.brirator.task.init.bean;

import com.brirator.task.entity.request.BasePostData;

public class InitReqData extends BasePostData {

}
