/*
 * Models a message-box listing. response_data wraps a BoxListMessageBody whose list holds
 * BoxMessage entries, one per box, each with a type id, a name, an unread count, the latest text
 * and open_time. BoxMessage is declared beside BoxListMessageBody rather than inside it, but both
 * are non-static members of BoxListMessage, so each needs that outer instance. Values pass through
 * unchanged, and nothing here sorts or totals them.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 *
 * 消息盒子 ListMessageBody
 */
public class BoxListMessage {

    /**
     * response_data : {"list":[{"msg_type_id":"3","box_name":"交易提醒","not_read_num":6,"msg_content":"【缺货补发通知】您有商品缺货,后续货物正在安排发货","open_time":"1508232709"},{"msg_type_id":"1","box_name":"系统通知","not_read_num":12,"msg_content":"升级到iOS 11,让工作和生活更加美满","open_time":"1508232709"},{"msg_type_id":"2","box_name":"物流动态","not_read_num":0,"msg_content":"物流动态提醒","open_time":"1508200163"}]}
     */

    private BoxListMessageBody response_data;

    public BoxListMessageBody getResponse_data() {
        return response_data;
    }

    public void setResponse_data(BoxListMessageBody response_data) {
        this.response_data = response_data;
    }

    public class BoxListMessageBody {
        /**
         * The sample holds three boxes, and the order is whatever the reply supplied.
         */
        private List<BoxMessage> list;

        public List<BoxMessage> getList() {
            return list;
        }

        public void setList(List<BoxMessage> list) {
            this.list = list;
        }
    }

    public class BoxMessage{
        /**
         * msg_type_id : 3
         * box_name : 交易提醒
         * not_read_num : 6
         * msg_content : 【缺货补发通知】您有商品缺货,后续货物正在安排发货
         * open_time : 1508232709
         */

        private String msg_type_id;
        private String box_name;
        /**
         * A primitive int, so a missing count reads as 0. Summing the sample's 6, 12 and 0 gives
         * 18 unread in all.
         */
        private int not_read_num;
        private String msg_content;
        /**
         * open_time and msg_type_id are Strings. The sample ids "1" to "3" are text, so compare
         * them with equals rather than ==.
         */
        private String open_time;

        public String getMsg_type_id() {
            return msg_type_id;
        }

        public void setMsg_type_id(String msg_type_id) {
            this.msg_type_id = msg_type_id;
        }

        public String getOpen_time() {
            return open_time;
        }

        public void setOpen_time(String open_time) {
            this.open_time = open_time;
        }

        public String getBox_name() {
            return box_name;
        }

        public void setBox_name(String box_name) {
            this.box_name = box_name;
        }

        public int getNot_read_num() {
            return not_read_num;
        }

        public void setNot_read_num(int not_read_num) {
            this.not_read_num = not_read_num;
        }

        public String getMsg_content() {
            return msg_content;
        }

        public void setMsg_content(String msg_content) {
            this.msg_content = msg_content;
        }
    }
}
