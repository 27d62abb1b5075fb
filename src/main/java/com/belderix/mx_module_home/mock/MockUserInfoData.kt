package com.belderix.mx_module_home.mock

import com.belderix.mx_module_home.bean.AddressInfoBean
import com.belderix.mx_module_home.bean.UserInfoBean

// 用户信息Mock
val userInfoA = UserInfoBean(
    "2022-06-15",
    AddressInfoBean(code = "650100", name = "乌鲁木齐市"),
    "0",
    "60",
    "10000000000",
    "https://iot-test.example/files/png/732862166663356416_20220922173926" +
            ".png",
    "165",
    "10000000000XXX",
    "10000000000",
    "",
    "9c3b124649fa11e98b6e02461a5b364e",
    "user@mail.example",
    "165",

    // 亚马逊用户ID
    "user@mail.example",

    // 蓝牙更新key请求用户id
    "165",
)
