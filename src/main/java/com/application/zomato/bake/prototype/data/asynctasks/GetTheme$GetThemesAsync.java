package com.application.zomato.bake.prototype.data.asynctasks;
